#!/usr/bin/env python3
"""Stand-in for the shop server, which can't be had here. It answers the app's one request,
{"request":"UFIXS","param":{"uid":...,"token":...}}, on loopback from a JSON data file that maps
each uid to its warranty cards: {"code":1000,"data":[cards]}, or {"code":1001} for none.

    python3 stubs/shop_server.py [port] [data file]

The port is 8090 by default (0 takes a free one), the data file stubs/cards.json.
Once it listens, it prints its port."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "cards.json")
with open(path, encoding="utf-8") as f:
    CARDS = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        if body.get("request") != "UFIXS":
            return self.send_error(400)
        cards = CARDS.get(str(body["param"]["uid"]))
        answer = json.dumps({"code": 1000, "data": cards} if cards else {"code": 1001}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)


server = HTTPServer(("localhost", port), Handler)
print(server.server_port, flush=True)
server.serve_forever()
